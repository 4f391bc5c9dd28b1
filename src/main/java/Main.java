/**
 * Runs the wrapper in simulated mode. After a 3-second pause it runs 300 cycles; each cycle reads
 * nick and roll, sends a fixed camera setpoint for each, and sleeps 33 ms. It then waits a second
 * and calls deinit.
 */
public class Main {

	public static void main(String[] args) {
		Dll lib=new Dll();
		System.out.println("[Main] DLL ok");
		String dev="com65";
		int ret=lib.initSim();
		if(ret==0){
			System.out.println("[Main] Dll init ok");
			try {
	            Thread.currentThread().sleep(3000);
				} catch (final InterruptedException e) {
					e.printStackTrace();
				}
			double DCMNick=0;
			double DCMRoll=0;
			int nick =0;
			int roll=0;
			// 300 cycles at 33 ms each give about 10 seconds of sleep, plus the time for prints
			// and calls.
			for(int i=0;i<300;i++){
				DCMNick=lib.getDCMNick();
				System.out.println("[Main] get DCMNick "+DCMNick);
				nick=(int)(3850+DCMNick*0.3);
				nick=3850;
				lib.setCamNick(nick);
				System.out.println("[Main] set nick "+nick);
				
				
				DCMRoll =lib.getDCMRoll(); 
				System.out.println("[Main] get DCMRoll "+DCMRoll);
				roll=(int)(2970+DCMRoll*0.3);
				roll=2970;
				lib.setCamRoll(roll);
				System.out.println("[Main] set roll "+roll);
				
				

			    try {
		            Thread.currentThread().sleep(33);
					} catch (final InterruptedException e) {
						e.printStackTrace();
					}
			}
			
			System.out.println("[Main] Shutdown...");
			try {
	            Thread.currentThread().sleep(1000);
				} catch (final InterruptedException e) {
					e.printStackTrace();
				}
			// deinit does not check the sim flag, so this call reaches the native library even in
			// simulated mode.
			ret=lib.deinit();
			if(ret==0){
				System.out.println("[Main] Dll deinit "+"ok");
			}else{
				System.out.println("[Main] Dll deinit "+"ERROR "+ret);
			}
			
		}
		else{
			System.out.println("[Main] Dll init "+"ERROR "+ret);
		}
	}
}
