package com.gp.wcis3D;

import com.gp.image.server.IcImageServer;
import com.gp.image.servlet.IcInputStream;
import com.gp.image.servlet.IcOutputStream;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * An HTTP server of ExImageServer.target's chart: a GET for a path whose extension, or whose format
 * parameter, names PNG, SVG, PDF or SWF (say /chart.png or /?format=svg) gets the chart in that
 * format from ExImageServer's image cache, its X-Cache header telling HIT or MISS. Each
 * connection carries one request, on a thread of its own.
 */
public class ExServerDaemon
{
	/** gc() closes the connections open longer than this, in ms. */
	private static final long STALE = 30000;

	private static final String[] FORMATS = {"PNG", "SVG", "PDF", "SWF"};
	private static final String[] TYPES = {"image/png", "image/svg+xml", "application/pdf", "application/x-shockwave-flash"};

	private final int port;
	private ServerSocket server;
	private final Map<Socket, Long> open = new HashMap<Socket, Long>();

	public ExServerDaemon(int port)
	{
		this.port = port;
	}

	public synchronized void start() throws IOException
	{
		final ServerSocket s = server = new ServerSocket(port);

		new Thread("ExServerDaemon " + port)
		{
			public void run()
			{
				accept(s);
			}
		}.start();
	}

	private void accept(ServerSocket s)
	{
		while (!s.isClosed())
		{
			try
			{
				final Socket c = s.accept();

				synchronized (this)
				{
					open.put(c, System.currentTimeMillis());
				}

				new Thread(() -> serve(c)).start();
			}
			catch (IOException e)
			{
				if (!s.isClosed())
				{
					ExImageServer.logMessage(2001, 'E', "Accept failed: " + e.getMessage());
				}
			}
		}
	}

	private void serve(Socket s)
	{
		try (s)
		{
			BufferedReader in = new BufferedReader(
				new InputStreamReader(new IcInputStream(s.getInputStream()), StandardCharsets.ISO_8859_1));
			String line = in.readLine();
			String header = line;

			while (header != null && header.length() > 0)
			{
				header = in.readLine();
			}

			answer(line, new IcOutputStream(s.getOutputStream()));
		}
		catch (IOException e)
		{
			if (!s.isClosed())
			{
				ExImageServer.logMessage(2002, 'E', "Connection failed: " + e.getMessage());
			}
		}
		finally
		{
			synchronized (this)
			{
				open.remove(s);
			}
		}
	}

	private void answer(String line, OutputStream out) throws IOException
	{
		String[] r = (line == null) ? new String[0] : line.split(" ");

		if (r.length != 3 || !r[2].startsWith("HTTP/"))
		{
			error(out, "400 Bad Request", "");
			return;
		}

		if (!r[0].equals("GET"))
		{
			error(out, "405 Method Not Allowed", "Allow: GET\r\n");
			return;
		}

		int f = formatOf(r[1]);

		if (f < 0)
		{
			error(out, "404 Not Found", "");
			return;
		}

		byte[] image;
		boolean hit;

		try
		{
			IcImageServer cache = ExImageServer.getDefaultInstance().cache;

			synchronized (cache)
			{
				String key = cache.keyOf(ExImageServer.target, FORMATS[f]);
				image = cache.get(key);
				hit = (image != null);

				if (!hit)
				{
					image = ExImageServer.target.getBytes(FORMATS[f]);
					cache.put(key, image);
				}
			}
		}
		catch (Exception e)
		{
			error(out, "500 Internal Server Error", "");
			ExImageServer.logMessage(2003, 'E', "Cannot write " + FORMATS[f] + ": " + e);
			return;
		}

		respond(out, "200 OK", TYPES[f], "X-Cache: " + (hit ? "HIT" : "MISS") + "\r\n", image);
	}

	/**
	 * The index in FORMATS of the format that the format parameter, else the path's extension,
	 * names, or -1.
	 */
	private static int formatOf(String uri)
	{
		int q = uri.indexOf('?');
		String path = (q < 0) ? uri : uri.substring(0, q);
		String name = path.substring(path.lastIndexOf('/') + 1);
		String format = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";

		if (q >= 0)
		{
			for (String p : uri.substring(q + 1).split("&"))
			{
				if (p.startsWith("format="))
				{
					format = p.substring(7);
				}
			}
		}

		for (int i = 0; i < FORMATS.length; i++)
		{
			if (FORMATS[i].equalsIgnoreCase(format))
			{
				return i;
			}
		}

		return -1;
	}

	private static void error(OutputStream out, String status, String headers) throws IOException
	{
		respond(out, status, "text/plain", headers, (status + "\n").getBytes(StandardCharsets.ISO_8859_1));
	}

	private static void respond(OutputStream out, String status, String type, String headers, byte[] body)
		throws IOException
	{
		String head = ExImageServer.HTTP + " " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: "
			+ body.length + "\r\n" + headers + "Connection: close\r\n\r\n";

		out.write(head.getBytes(StandardCharsets.ISO_8859_1));
		out.write(body);
		out.flush();
	}

	/**
	 * Closes the connections that have been open longer than STALE without finishing.
	 */
	public synchronized void gc()
	{
		long now = System.currentTimeMillis();

		for (Map.Entry<Socket, Long> e : open.entrySet())
		{
			if (now - e.getValue() > STALE)
			{
				close(e.getKey());
			}
		}
	}

	/**
	 * Closes the server socket, which frees the port, and the open connections.
	 */
	public synchronized void stop()
	{
		if (server != null)
		{
			close(server);
			server = null;
		}

		for (Socket s : open.keySet())
		{
			close(s);
		}
	}

	/**
	 * The connections open now.
	 */
	public synchronized int getConnectionCount()
	{
		return open.size();
	}

	private static void close(Closeable c)
	{
		try
		{
			c.close();
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}
