package unnamed;

/**
 * Slot device addressed with the SL4824 prefix.
 */
public class Slot4824 extends Controller
{
	/**
	 * @param status
	 */
	public Slot4824(DeviceStatus status)
	{
		super(status);
	}

	@Override
	public String getAddress()
	{
		// The address is the prefix plus the slot, so slot 3 gives "SL4824.3".
		return "SL4824." + slot;
	}

	@Override
	public String getShortName()
	{
		return "SL4824-" + status.getCode();
	}

	@Override
	public String toString()
	{
		return getSlot() + "-" + getPosition();
	}
}
