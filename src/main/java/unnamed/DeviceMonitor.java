package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Polls the connected devices: every BrowsePanelPrefs sample rate it reads the status block of each
 * device into its DeviceStatus and fires "prop.value.updated" (new value: the polled devices), and
 * "prop.device.added" / "prop.device.removed" (the device) when the list changes. Events are fired
 * on the event dispatch thread.
 */
public class DeviceMonitor extends ObservableModel
{
	private static DeviceMonitor instance = null;

	private Thread poller = null;

	private List polled = new ArrayList();

	public static synchronized DeviceMonitor getInstance()
	{
		if (instance == null)
		{
			instance = new DeviceMonitor();
		}
		return instance;
	}

	private DeviceMonitor()
	{
	}

	/**
	 * Starts polling unless it runs already.
	 */
	public synchronized void start()
	{
		if (poller == null)
		{
			poller = new Thread(this::pollLoop, "DeviceMonitor");
			poller.setDaemon(true);
			poller.start();
		}
	}

	public synchronized void stop()
	{
		if (poller != null)
		{
			poller.interrupt();
			poller = null;
		}
	}

	public synchronized boolean isRunning()
	{
		return poller != null;
	}

	private synchronized boolean isPolling(Thread thread)
	{
		return poller == thread;
	}

	private void pollLoop()
	{
		Thread self = Thread.currentThread();
		try
		{
			while (isPolling(self))
			{
				List devices = new ArrayList();
				// The tabs are Swing state, so the list is taken on the event dispatch thread.
				SwingUtilities.invokeAndWait(() -> devices.addAll(DevicesPanel.getInstance().getDevices()));
				for (Object device : devices)
				{
					refresh((Controller) device);
				}
				if (!isPolling(self))
				{
					break;
				}
				SwingUtilities.invokeLater(() -> fireChanges(devices));
				Thread.sleep(BrowsePanelPrefs.getInstance().getSampleRate());
			}
		}
		catch (InterruptedException ex)
		{
			// stopped
		}
		catch (InvocationTargetException ex)
		{
			AppLogger.logError(ex);
		}
	}

	/**
	 * Reads the device's status block; no reply or an exception reply marks its status stale. A
	 * device without a status (SlotUnknown: its unit never answered) is not read.
	 */
	private void refresh(Controller device)
	{
		if (device.getStatus() == null)
		{
			return;
		}
		Transaction transaction = device.getTransactions().readRegisters(device.getId(), Controller.STATUS_START, Controller.STATUS_COUNT, null);
		device.getStatus().update(transaction.getRxMessage().hasException() ? null : transaction.getRegisters());
	}

	private void fireChanges(List devices)
	{
		for (Object device : devices)
		{
			if (!polled.contains(device))
			{
				fireObjectChange("prop.device.added", null, device);
			}
		}
		for (Object device : polled)
		{
			if (!devices.contains(device))
			{
				fireObjectChange("prop.device.removed", device, null);
			}
		}
		polled = devices;
		fireObjectChange("prop.value.updated", null, devices);
	}
}
