/*
 * Runs the service's stage steps in order while holding the service lock, going from the current
 * stage up to targetStage and stopping as soon as a step fails. running stays true for the whole
 * loop, which lets requestStage decide whether to start another worker.
 */
package cn.com.pelrara.publicinspect_taiyuan;

final class StageWorkerThread extends Thread
{

	StageWorkerThread(BasicDataService basicDataService)
	{
		super();
		service = basicDataService;
	}
	
	@Override
	public final void run()
	{
		synchronized(service.lock)
		{
			service.running = true;
			
			boolean success  = true;
			while(success == true && service.getStage() < service.targetStage)
				switch(service.getStage())
				{
					default:
						break;

					case 0: // '\0'
						success  = service.initResources();
						break;

					case 1: // '\001'
						if(BasicDataService.configRequested == false)
							service.loginAndSync();
						// Success here means stage 2 was reached; a skipped login or a login
						// without city config leaves stage 1 and ends the loop.
						success = service.getStage() > 1;
						break;

					case 2: // '\002'
						success  = service.loadData();
						break;
				}
			service.running = false;
		}
	}
	
	final BasicDataService service;
	
}
