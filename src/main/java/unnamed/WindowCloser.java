package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * Handles the main window closing event.
 */
public class WindowCloser extends WindowAdapter
{
	/**
	 * A single shared instance; the static methods always act on it.
	 */
	public static WindowCloser INSTANCE = new WindowCloser();

	boolean closeEnabled;

	private Vector openFrames = new Vector();

	private WindowCloser()
	{
		closeEnabled = true;
	}

	public static void setCloseEnabled(boolean ce)
	{
		INSTANCE.closeEnabled = ce;
	}

	/**
	 * Registers the activated window as the main frame
	 * 
	 * @param e
	 */
	@Override
	public void windowActivated(WindowEvent e)
	{
		// Every activation replaces the main frame, and the window must be a JFrame.
		DialogUtil.setMainFrame((JFrame) e.getWindow());
	}

	/**
	 * Closes the frame if closing is enabled
	 * 
	 * @param e
	 */
	@Override
	public void windowClosing(WindowEvent e)
	{
		// While closing is disabled, closeFrame is skipped.
		if (closeEnabled)
		{
			closeFrame((JFrame) e.getWindow());
		}
	}

	@Override
	public void windowClosed(WindowEvent e)
	{
		JFrame closedFrame = (JFrame) e.getWindow();
		if (INSTANCE.openFrames.contains(closedFrame))
		{
			INSTANCE.openFrames.remove(closedFrame);
		}
		// The process exits once no registered frames remain, including when a frame that was
		// never registered closes while the list is empty.
		if (INSTANCE.openFrames.size() == 0)
		{
			System.exit(0);
		}
	}

	/**
	 * Close all frames and windows.
	 */
	public static void closeAllFrames()
	{
		// The loop works on a copy because closing a frame can change openFrames.
		for (Iterator iter = (new Vector(INSTANCE.openFrames)).iterator(); iter.hasNext();)
		{
			JFrame tc = (JFrame) iter.next();
			closeFrame(tc);
		}
	}

	public static void closeFrame(JFrame frame)
	{
		// Every frame is disposed; only the last open frame has its layout saved, and it must be
		// a MainFrame.
		if (INSTANCE.openFrames.size() == 1)
		{
			((MainFrame) frame).saveLayout();
		}
		frame.dispose();
		// The reset runs for every frame passed in.
		DevicesPanel.getInstance().reset();
	}

	public static void registerFrame(JFrame thisFrame)
	{
		INSTANCE.openFrames.add(thisFrame);
	}

}
