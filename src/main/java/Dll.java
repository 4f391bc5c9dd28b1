/**
 * Wraps a native library that reads and writes numbered data entries, exposing two angle readings
 * and two camera setpoints. The library is loaded once, and the process exits if that fails. After
 * initSim, reads return random values and writes do nothing; otherwise every call goes through
 * getData or setData with the fixed id.
 */
public class Dll {

	static {
		try {
			System.loadLibrary("libMessageManagerDll");
		} catch (UnsatisfiedLinkError e) {
			System.err.println("[JavaDLL] Native code library failed to load.\n"+ e);
			System.exit(1);
		}
		System.out.println("[JavaDLL] load ok");
	}
	
	/**
	 * When set, readings are simulated and nothing is sent to the native library.
	 */
	boolean sim=false;
	
	public native int init(int messageSize, String serialPort);
	public native int deinit();
	
	int id=5;
	
	public native int getData(int id, int idx, int type);
	public native int setData(int id, int idx, int type, int value);

	public int getDCMRoll(){
		if(sim){
			// Yields 287 to 386, since Math.random() is below 1 and the cast truncates.
			return 287+(int)(Math.random()*100);
		}else{
			return getData(id,0x11,0);
		}
	}

	public int getDCMNick(){
		if(sim){	 
			return -473 +(int)(Math.random()*100);
		}else{			
			return getData(id,0x10,0);
		}
	}
	
	public void setCamRoll(int roll){
		if(sim){	 
			return;
		}
		int stat=setData(id,0x36,roll,0);
		if(stat!=0){
			System.out.println("[JavaDLL] setCamRoll ERROR "+stat);		
		}
	}
	
	public void setCamNick(int nick){
		if(sim){	 
			return;
		}
		// Differs from setCamRoll only in the final argument, 1 here versus 0.
		int stat=setData(id,0x36,nick,1);
		if(stat!=0){
			System.out.println("[JavaDLL] setCamNick ERROR "+stat);		
		}
	}
	
	public int initSim(){
		sim=true;
		return 0;
	}
}
