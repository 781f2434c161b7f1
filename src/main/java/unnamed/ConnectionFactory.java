package unnamed;

/**
 * Gives the devices: the one the single commands go through, the unit at a node, and the offline
 * device of a log file.
 */
public class ConnectionFactory
{
	/**
	 * Bound to no unit: only its requests are used, each naming its unit.
	 */
	private static final Controller connection = new SlotUnknown();

	public static Controller getInstance()
	{
		return connection;
	}

	/**
	 * @return the Slot device of the unit at the node, SlotUnknown when it does not answer
	 */
	public static Controller deviceForAddress(int node)
	{
		return (Controller) DeviceModelRegistry.find(node);
	}

	/**
	 * @return the device whose series are the log file's, named fileName + "." + kind
	 */
	public static Controller createDevice(String fileName)
	{
		return new NamedSignal(fileName, new DeviceStatus(0));
	}
}
