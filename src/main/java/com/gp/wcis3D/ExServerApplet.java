/*
 * Hosts a chart component and starts or stops the image server around it. A Start/Stop button
 * drives this, or, when the auto parameter is yes, on or true, the applet's own start and stop
 * callbacks do. The xmlStyle and xmlModel parameters give the chart style and model, falling back
 * to a frame style and a standard model when absent or empty. After a successful start, the action
 * parameter can be evaluated as JavaScript in the page.
 */
package com.gp.wcis3D;

import com.gp.api.jsp.MxServerProperties;
import com.gp.api.model.MxStandardChartModel;
import com.gp.api.styles.MxWidgetStyle;
import com.gp.api.styles.chart.MxFrameChartStyle;
import com.gp.api.swing.MxComponent;
import com.gp.client.license.MxLicenseKey;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;

import netscape.javascript.JSObject;

public class ExServerApplet extends JApplet
{
  private MxComponent chart = new MxComponent(null);
  
  private JButton button = new JButton("Start");
  private JLabel label = new JLabel("Please wait ...");
  
  private String action;
  
  private boolean autostart;
  
  public void init()
  {
	  String xmlStyle = getParameter("xmlStyle");
	  String xmlModel = getParameter("xmlModel");

	  MxWidgetStyle ws = (xmlStyle == null || xmlStyle.length() == 0)
	  	? new MxFrameChartStyle() : MxWidgetStyle.read(xmlStyle, null);
	  
	  // The widget must exist before the model is set, since a given xmlModel is parsed through
	  // newInstance on the widget's current model.
	  chart.widget = ws.newComponent(MxLicenseKey.newServerLicense(null));
	  chart.widget.setModel(
  		(xmlModel == null || xmlModel.length() == 0) 
  			? new MxStandardChartModel() : chart.widget.getModel().newInstance(xmlModel, null)  					
	  );
	  
	  chart.widget.setBounds(0, 0, 400, 300);
	  chart.setSize(400, 300);
	  
	  action = getParameter("action");
	  
	  String auto = getParameter("auto");
	  
	  // Any other value, or a missing parameter, leaves autostart false and shows the toggle
	  // button instead of the status label.
	  if (
		auto != null 
		&&
	    (	
	       auto.equalsIgnoreCase("yes")
	       ||
	       auto.equalsIgnoreCase("on")
	       ||
	       auto.equalsIgnoreCase("true")
	    )
	  )
	  {
		autostart = true;  
	  }	  

	  if (!autostart)
	  {		  
		  getContentPane().add(button);
		  
		  button.addActionListener(new ActionListener()
		  {
			public void actionPerformed(ActionEvent evt) 
			{
				// The button toggles on the server's static state, so it also follows a server
				// started or stopped elsewhere in the same JVM.
				if (ExImageServer.isRunning())
				{
					stopServer();
				}
				else
				{
					startServer();
				}
			}			  
		  });
	  }
	  else
	  {
	  	  label.setOpaque(true);
	  	  label.setBackground(Color.white);
		  
	  	  getContentPane().add(label);
	  }
  }

  public void start()
  {
	// With autostart the server follows the applet lifecycle: started on each applet start and
	// stopped on each applet stop.
	if (autostart)
	{
	  startServer();
	}
  }
  
  public void stop()
  {
	if (autostart)
	{
	  stopServer();
	}
  }

  private void startServer() 
  {
	if (ExImageServer.isRunning())
	{
	  return;
	}
	
	label.setText("Please wait ...");
	
	// The button stays disabled during the launch and is re-enabled on every exit path, including
	// both failure returns.
	button.setEnabled(false);
	
	try 
	{
	  ExImageServer.launch(MxServerProperties.newInstance(), chart);
	} 
	catch (Exception e) 
	{
	  // An exception escaping launch is shown as class name and message, e.g.
	  // "java.lang.NullPointerException: null".
	  label.setText(e.getClass().getName() + ": " + e.getMessage());
	  button.setEnabled(true);
	  
	  return;
	}

	// A start that fails inside the server logs the failure and leaves no server running.
	if (!ExImageServer.isRunning())
	{
	  label.setText("Server not started: see the log");
	  button.setEnabled(true);

	  return;
	}

	button.setText("Stop");
	label.setText("Server started");
	
	if (action != null && action.length() > 0)
	{
		try
		{
			// JDK 17's JSObject has no getWindow(Applet): it is looked up when called, and its absence
			// lands in the status text like any failure to reach the page's window.
			JSObject jsWindow = (JSObject)JSObject.class.getMethod("getWindow", java.applet.Applet.class).invoke(null, this);
		
			if (jsWindow != null)
			{
				// eval runs only once the server is confirmed running; failures go to the browser
				// status bar, not the label.
				jsWindow.eval(action);
			}
			else
			{
				showStatus("Cannot access jsWindow");	
			}
		}
		catch (Exception e)
		{
			showStatus(e.getMessage() + "(" + action + ")");
		}
	}
	
	button.setEnabled(true);
  }
	
  private void stopServer() 
  {
	if (!ExImageServer.isRunning())
	{
		return;
	}
	  
	button.setEnabled(false);
	
	try 
	{
	  // The text flips back to Start only if stopServer returns normally; finally re-enables the
	  // button either way.
	  ExImageServer.stopServer();	
	  
	  button.setText("Start");	  
	} 
	finally 
	{
	  button.setEnabled(true);
	}
  }
}
