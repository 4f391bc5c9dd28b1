/*
 * Tests run the program and a Dll object while capturing standard output, then check the printed
 * lines and the values stored through setData and getData. The full-run test parses every reading
 * line for count and range. The other tests drive Dll directly through init, setData, the setCam
 * calls, deinit and initSim.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class MainTest {

	/**
	 * Restores System.out in finally, so a throwing run cannot leave later tests printing into
	 * this buffer.
	 */
	private static String printed(Runnable run) {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Autoflush pushes each println into buf before toString reads it.
		System.setOut(new PrintStream(buf, true));
		try {
			run.run();
		} finally {
			System.setOut(out);
		}
		return buf.toString();
	}

	/**
	 * For example, "[Main] set nick 3850" parses to 3850, which passes only the range 3850 to
	 * 3850; a non-numeric tail throws NumberFormatException.
	 */
	private static int readings(String[] lines, String prefix, double low, double high) {
		int n = 0;
		for (String line : lines) {
			if (line.startsWith(prefix)) {
				double v = Double.parseDouble(line.substring(prefix.length()));
				assertTrue(line, v >= low && v <= high);
				n++;
			}
		}
		return n;
	}

	@Test
	public void programRunsThreeHundredSimulatedPassesAndShutsDown() {
		String out = printed(() -> Main.main(new String[0]));
		// split drops trailing empty strings, so the last element is the last printed line.
		String[] lines = out.split("\n");
		assertTrue(out.contains("[Main] Dll init ok"));
		assertEquals(300, readings(lines, "[Main] get DCMNick ", -473, -374));
		assertEquals(300, readings(lines, "[Main] get DCMRoll ", 287, 386));
		assertEquals(300, readings(lines, "[Main] set nick ", 3850, 3850));
		assertEquals(300, readings(lines, "[Main] set roll ", 2970, 2970));
		assertFalse(out.contains("ERROR"));
		assertEquals("[Main] Dll deinit ok", lines[lines.length - 1]);
	}

	@Test
	public void attitudeComesFromTheDevice() {
		Dll lib = new Dll();
		assertEquals(0, lib.init(64, "com65"));
		lib.setData(5, 0x11, 0, 321);
		lib.setData(5, 0x10, 0, -400);
		assertEquals(321, lib.getDCMRoll());
		assertEquals(-400, lib.getDCMNick());
	}

	@Test
	public void cameraCommandsReachTheDeviceOnlyOverAnOpenLink() {
		Dll lib = new Dll();
		lib.init(64, "com65");
		lib.setData(5, 0x36, 2970, 7);
		String out = printed(() -> {
			lib.setCamRoll(2970);
			lib.setCamNick(3850);
		});
		// No output means neither call printed an error while the link was open.
		assertEquals("", out);
		// The 7 stored at 2970 now reads 0, while the entry at 3850 reads 1.
		assertEquals(0, lib.getData(5, 0x36, 2970));
		assertEquals(1, lib.getData(5, 0x36, 3850));

		assertEquals(0, lib.deinit());
		out = printed(() -> {
			lib.setCamRoll(2971);
			lib.setCamNick(3851);
		});
		assertTrue(out, out.contains("[JavaDLL] setCamRoll ERROR "));
		assertTrue(out, out.contains("[JavaDLL] setCamNick ERROR "));
	}

	@Test
	public void simulationSendsNothing() {
		Dll lib = new Dll();
		lib.init(64, "com65");
		lib.setData(5, 0x36, 3850, 7);
		assertEquals(0, lib.initSim());
		// After initSim, setCamNick prints nothing and leaves the stored 7 unchanged.
		assertEquals("", printed(() -> lib.setCamNick(3850)));
		assertEquals(7, lib.getData(5, 0x36, 3850));
	}
}
