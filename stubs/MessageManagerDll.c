/*
 * Stand-in for the native library libMessageManagerDll and the flight controller behind its serial
 * port. No serial port is opened: the link is a flag, and the device keeps the last value written
 * under each (id, idx, type) and hands it back on reading.
 */
#include <jni.h>

#define SLOTS 256

static int open_link;
static int count;
static struct { jint id, idx, type, value; } kept[SLOTS];

static int find(jint id, jint idx, jint type) {
	for (int i = 0; i < count; i++)
		if (kept[i].id == id && kept[i].idx == idx && kept[i].type == type)
			return i;
	return -1;
}

JNIEXPORT jint JNICALL Java_Dll_init(JNIEnv *env, jobject self, jint messageSize, jstring serialPort) {
	open_link = 1;
	return 0;
}

JNIEXPORT jint JNICALL Java_Dll_deinit(JNIEnv *env, jobject self) {
	open_link = 0;
	return 0;
}

JNIEXPORT jint JNICALL Java_Dll_getData(JNIEnv *env, jobject self, jint id, jint idx, jint type) {
	int i = find(id, idx, type);
	return i < 0 ? 0 : kept[i].value;
}

JNIEXPORT jint JNICALL Java_Dll_setData(JNIEnv *env, jobject self, jint id, jint idx, jint type, jint value) {
	if (!open_link)
		return -1;
	int i = find(id, idx, type);
	if (i < 0) {
		if (count == SLOTS)
			return -2;
		i = count++;
		kept[i].id = id;
		kept[i].idx = idx;
		kept[i].type = type;
	}
	kept[i].value = value;
	return 0;
}
