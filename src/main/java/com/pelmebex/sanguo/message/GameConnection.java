/*
 * Keeps one TCP connection to the game server and opens it on first use. send encodes the request
 * on the caller's thread, then queues the write on a single worker thread, which connects first
 * when no open socket exists. Each connect starts a daemon reader thread that passes every
 * non-blank line, parsed by ProtocolDefine.fromWire, to the receiver on that reader thread. close
 * stops the reader loop, drops queued writes and closes the socket. A socket the server ends is
 * closed by its reader, and the next send reopens it.
 */
package com.pelmebex.sanguo.message;

import android.os.Message;

import com.pelmebex.lib.utils.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The TCP connection to the game server: one JSON array per line each way, UTF-8. Requests are
 * written on a worker thread; a reader thread hands each reply line to the receiver.
 */
public class GameConnection
{
	public interface Receiver
	{
		void onServerMessage(Message msg);
	}

	private final String _host;
	private final int _port;
	private final Receiver _receiver;
	/**
	 * Writes run one at a time in the order send was called, so two request lines never interleave
	 * on the stream.
	 */
	private final ExecutorService _writer = Executors.newSingleThreadExecutor();
	/**
	 * Cleared by close; the reader checks it before each line and uses it to keep the exception
	 * caused by that close out of the log.
	 */
	private volatile boolean _running = true;
	private Socket _socket;
	private Writer _out;

	public GameConnection(String host, int port, Receiver receiver)
	{
		_host = host;
		_port = port;
		_receiver = receiver;
	}

	public void send(final Message request)
	{
		// Encoded before queuing, so the Message is read on the caller's thread rather than later
		// on the worker.
		final String line = ProtocolDefine.toWire(request);
		_writer.execute(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// Connects on the first send and again after a reader has closed the socket
					// the server ended.
					if (_socket == null || _socket.isClosed())
					{
						connect();
					}
					// The newline ends the line, since the server reads one JSON array per line.
					_out.write(line + "\n");
					_out.flush();
				}
				catch (IOException e)
				{
					Log.e("GameConnection", "send failed: " + e);
				}
			}
		});
	}

	private void connect() throws IOException
	{
		final Socket socket = new Socket();
		// Gives up after 5000 ms; the IOException then reaches send's catch, the line is not
		// written and only the log records it.
		socket.connect(new InetSocketAddress(_host, _port), 5000);
		_socket = socket;
		_out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
		// The reader gets this socket, not the field, so its finally block closes only the socket
		// it read from.
		Thread reader = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				read(socket);
			}
		}, "game-server-reader");
		// A daemon thread, so a blocked read does not keep the process alive.
		reader.setDaemon(true);
		reader.start();
	}

	private void read(Socket socket)
	{
		try
		{
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			while (_running)
			{
				String line = in.readLine();
				// readLine returns null when the server closes its side, which ends the loop.
				if (line == null)
				{
					break;
				}
				if (line.trim().length() > 0)
				{
					_receiver.onServerMessage(ProtocolDefine.fromWire(line));
				}
			}
		}
		catch (Exception e)
		{
			if (_running)
			{
				Log.e("GameConnection", "read failed: " + e);
			}
		}
		finally
		{
			try
			{
				// Closing here makes isClosed true, which tells the next send to reconnect.
				socket.close();
			}
			catch (IOException e)
			{
				// already closed
			}
		}
	}

	public void close()
	{
		// The flag is cleared before the socket closes, so the reader's catch sees false and does
		// not log the resulting exception.
		_running = false;
		// shutdownNow discards sends still queued and interrupts the one running.
		_writer.shutdownNow();
		try
		{
			if (_socket != null)
			{
				_socket.close();
			}
		}
		catch (IOException e)
		{
			// already closed
		}
	}
}
