/*
 * Runs a chart image server as a single shared instance. The launch path builds or receives a
 * chart component and stores it, with the output and input streams, in static fields. It then sets
 * up a memory image cache and a connection daemon, prints a banner and starts them. startServer
 * instead queues the start on the Swing event thread behind a wait cursor. start renders the
 * target once per format, and on failure it logs and tears everything down, so isRunning then
 * reports false. An optional monitor thread runs periodic gc on the daemon and cache until stop
 * clears it.
 */
package com.gp.wcis3D;

import com.gp.api.jsp.MxServerProperties;
import com.gp.api.model.MxSampleChartModel;
import com.gp.api.styles.chart.MxFrameChartStyle;
import com.gp.api.swing.MxComponent;
import com.gp.image.server.IcImageServer;
import com.gp.image.servlet.IcInputStream;
import com.gp.image.servlet.IcOutputStream;

import java.awt.Cursor;
import java.io.InputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class ExImageServer 
{
	/**
	 * Shared by every instance; start renders it once per format before the server reports itself
	 * started.
	 */
	public static MxComponent target;
	public static String HTTP = "HTTP/1.1";

	public static boolean TRACE   = false;
	public static boolean PROFILE = false;
		
	/**
	 * Non-null while a server is considered running; startServer, stopServer and isRunning all key
	 * off it.
	 */
	private static ExImageServer instance;

	public static PrintWriter out;
	public static InputStream in;
	
	public static ExImageServer getDefaultInstance()
	{
		return instance;
	}

	public static void launch(String fonts)
	{
		MxComponent target
		= new MxComponent(null);                       // create target ...

		target.setStyle(new MxFrameChartStyle());
		target.setModel(new MxSampleChartModel(2,5));
		target.setBounds(0, 0, 400, 300);              // initialize ...
		
	    // The fonts path becomes the "Fonts" folder of a fresh property set; main passes args[0],
	    // or "." when no argument is given.
	    MxServerProperties p = MxServerProperties.newInstance();
		p.folders.define("Fonts", fonts);
		
		ExImageServer.launch(p, target);               // and launch the server ...		
	}

	public static void main(String[] args)
	{
		ExImageServer.launch(args.length == 0? ".": args[0]);
	}

	public static void launch(
		MxServerProperties p, MxComponent target
	)
	{
		// Unlike startServer there is no running check here, so a second launch replaces the
		// stored instance without stopping the first.
		instance = new ExImageServer(); // create a server ...
		ExImageServer.init(             // initialize context data: target, output, input
			target,                              // a target component that paints, scales and writes-out ...
			new PrintWriter(System.out),         // a text output stream ...
			System.in                            // an input stream ...
		);
		
		// The statics must be set first: welcome and the log methods write to out, and start
		// renders target.
		instance.init(p);               // initialize all configuration properties ...
		instance.welcome();             // display the banner ...
	    instance.start();               // and start the server ...
	}
	
	public static void init(MxComponent target, PrintWriter out, InputStream in)
	{
		ExImageServer.target = target; // set target ...
		ExImageServer.out = out;       
		ExImageServer.in = in;
	}
	
	public static void startServer(JFrame parent, int port, Runnable then)
	{
		// Only one server at a time; a call while one runs does nothing, and then is not run
		// either.
		if (instance != null) return; // already running ...
		
		// This path never assigns out, so init or launch must have set it before welcome prints.
		instance = new ExImageServer(); // create a server instance ...
      
	    MxServerProperties p = MxServerProperties.newInstance();
	    
	    p.PORT = port;
	    
	    instance.init(p);               // initialize all configuration properties ...
		instance.welcome();             // display the banner ...

		// Configuration and banner run on the calling thread; only start, which starts the daemon
		// and renders the target, is queued to the event thread.
		invoke(parent, new Runnable()
		{
			public void run()
			{
				instance.start();               // and start the server ...				
			}
		}, then);
	}
	
	private static void invoke(final JFrame frame, final Runnable running, final Runnable then)
	{
		SwingUtilities.invokeLater(new Runnable() 
		{
			public void run() 
			{		
				// frame must be non-null. The finally block restores the cursor and runs then even
				// when start fails, so then runs whether or not the server came up and isRunning
				// tells the two apart.
				frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)); 
				
				try
				{
					running.run();
				}
				finally
				{
					frame.setCursor(Cursor.getDefaultCursor());
					
					if (then != null)
					{
						then.run();						
					}
				}
			}
		});		
	}
	
	public static void stopServer()
	{
		if (instance == null) return;
		
		instance.stop();
		// Clearing instance after stop makes isRunning report false and lets startServer create a
		// new server.
		instance = null;
	}
	
	public static boolean isRunning()
	{
		return (instance != null);
	}
	
	public IcImageServer cache;
	public ExServerDaemon daemon;
	
	private Thread monitor;
	
	private void welcome()
	{
		out.println("WebCharts3D Image Server v5.0");

		out.print("Copyright (C) Example Corp. 1998-");
		out.print(new SimpleDateFormat("yyyy").format(new Date()));
		out.println(". All rights reserved.\n");
		out.flush();
	}
	
	private void init(MxServerProperties p)
	{
		cache = new IcImageServer(p);
		// The daemon's port is read back from the cache's properties rather than from p.
		cache.properties.cacheSize = 0;
		cache.properties.cache = MxServerProperties.Cache.MEMORY;
		
	  	daemon = new ExServerDaemon(cache.properties.PORT);
	}
	
	private void abort(int status, String s)
	{
	  abort(status, s, null);
	}
		
	/**
	 * Logs s as an 'F' line and msg, if given, as an 'R' line, then stops the server ignoring any
	 * failure and pauses one second.
	 */
	private void abort(int status, String s, String msg)
	{
	  logMessage(status, 'F', s);
	  
	  if (msg != null)
	  {
		  logMessage(status, 'R', msg);
	  }
	  
	  try
	  {
	    stopServer();
	  }
	  catch (Exception e)
	  {
	  }
	  
	  try
	  {
	    Thread.sleep(1000);
	  }
	  catch (Exception e)
	  {
	  }
	  
	  
	}

	private synchronized void start()
	{
	  try
	  {
		// The byte counters are static and reset on each start, so they count traffic since the
		// most recent start.
		IcInputStream.bytes_received = 0; 
		IcOutputStream.bytes_sent = 0;

		daemon.start();

		// The monitor thread exists only when gcInterval is positive; otherwise monitor stays null
		// and stop skips it.
		if (cache.properties.gcInterval > 0)
		{
		  monitor = new Thread()
		 {
		   public void run() {
		     monitor();
		   }
		 }
		;

		 monitor.start();
		}

		/*
		 * Initialize target ... 
		 */
		 target.getBytes("PNG"); 
	     // Like the PNG call, each render runs inside the try, so a target that cannot produce a
	     // format aborts the start before the started message.
	     target.getBytes("SWF");
	     target.getBytes("PDF");
	     target.getBytes("SVG");
	  }
	  catch (Exception e)
	  {
	    logErrorMessage(e, null); // log dump ...
	    // stopServer clears the static instance, which is how callers learn that the start failed.
	    stopServer();          // and make sure all that's left is shut down ...
	    return;
	  }

	  

	/*
	* Echo PORT number ...
	*/
	out.println();
	logMessage(4096, 'I', "Server started " + new Date() + " on port " + cache.properties.PORT);
	}
	
	private synchronized void stop()
	{
	  if (daemon != null)
	  {
	    daemon.stop();
	  }
		
	  if (monitor != null)
	  {
	    // The field is cleared before the interrupt so the monitor loop, woken from its sleep,
	    // sees null and exits instead of sleeping again.
	    Thread t = this.monitor; monitor = null;
	    t.interrupt();
	  }
	  
	  monitor = null;
	  
	  if (cache != null)
	  {
	    cache.destroy();
	  }
	  
	  try
	  {
	    Thread.sleep(200);
	  }
	  catch (InterruptedException e)
	  {
	  }
	logMessage(4097, 'I', "Server stopped " + new Date());
	}

	final void monitor()
	{
	  // Each pass runs gc on the daemon, then the cache, then sleeps gcInterval ms; an interrupt
	  // during the sleep is swallowed and the loop rechecks the field.
	  while(monitor != null)
	  {
	    daemon.gc();
	    cache.gc();

	    try
	    {
	      Thread.sleep(cache.properties.gcInterval);
	    }
	    catch (InterruptedException e)
	    {
	  }
	 }
	}

	public void logErrorMessage(String error, String msg)
	{
	  // PrintWriter prints a null msg as the text "null", which is what happens when start logs a
	  // failed start.
	  logMessage(2000, 'E', error, msg);
	  }

	public void logErrorMessage(Exception e, String msg)
	{
	  logErrorMessage(e.getMessage(), msg);
	  // The stack trace follows the message and msg lines on the same out stream.
	  e.printStackTrace(out);
	  out.flush();
	}

	public int active_connections()
	{
	  return daemon.getConnectionCount();
	}

	public int cached_images()
	{
	  return cache.getImageCount();
	}

	public long cache_memory()
	{
	  return cache.getMemorySize();
	}

	/**
	 * id and type are ignored; only text is printed.
	 */
	public static void logMessage(int id, char type, String text)
	{
	  out.println(text);
	  out.flush();
	}
	
	public static void logMessage(int id, char type, String text, String msg)
	{
	  out.println(text);
	  out.println(msg);
	  out.flush();
	}
}
