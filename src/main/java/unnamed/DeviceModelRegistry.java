package unnamed;

/**
 * The controller models this program knows, by the code each unit holds in
 * Controller.MODEL_REGISTER: 1 SL4824, 2 SL4848, 3 SL4896, 4 SL9696, 5 SLM1, 6 SLM2.
 */
public class DeviceModelRegistry
{
	/**
	 * @return true for a unicast node (1-247) in ASCII or RTU
	 */
	public static boolean isSupported(int node, int protocolCode)
	{
		return 1 <= node && node <= 247
				&& (protocolCode == ControllerConnection.PROTOCOL_ASCII || protocolCode == ControllerConnection.PROTOCOL_RTU);
	}

	/**
	 * Identifies the unit at the node over the line.
	 * 
	 * @return the Slot device of its model with a fresh status, or SlotUnknown when the unit does
	 *         not answer or holds an unknown model code
	 */
	public static DeviceModel find(int node)
	{
		Transaction transaction = ConnectionFactory.getInstance().getTransactions().readRegisters(node, Controller.MODEL_REGISTER, 1, null);
		int[] registers = transaction.getRegisters();
		if (registers == null || registers.length == 0 || transaction.getRxMessage().hasException())
		{
			return new SlotUnknown();
		}

		DeviceStatus status = new DeviceStatus(node);
		switch (registers[0])
		{
			case 1:
				return new Slot4824(status);
			case 2:
				return new Slot4848(status);
			case 3:
				return new Slot4896(status);
			case 4:
				return new Slot9696(status);
			case 5:
				return new SlotM1(status);
			case 6:
				return new SlotM2(status);
			default:
				return new SlotUnknown();
		}
	}
}
