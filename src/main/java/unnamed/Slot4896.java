package unnamed;

/**
 * Slot device addressed with the SL4896 prefix.
 */
public class Slot4896 extends Controller
{

	/**
	 * @param status
	 */
	public Slot4896(DeviceStatus status)
	{
		super(status);
	}

	@Override
	public String getAddress()
	{
		// The address is the prefix plus the slot, so slot 3 gives "SL4896.3".
		return "SL4896." + slot;
	}

	@Override
	public String getShortName()
	{
		return "SL4896-" + status.getCode();
	}

	@Override
	public String toString()
	{
		return getSlot() + "-" + getPosition();
	}

}
