package unnamed;

/**
 * Slot device addressed with the SL4848 prefix.
 */
public class Slot4848 extends Controller
{

	/**
	 * @param status
	 */
	public Slot4848(DeviceStatus status)
	{
		super(status);
	}

	@Override
	public String getAddress()
	{
		// Unlike the other slot types, this address also ends with the status code, as
		// SL4848.slot.code.
		return "SL4848." + slot + "." + status.getCode();
	}

	@Override
	public String getShortName()
	{
		return "SL4848-" + status.getCode();
	}

	@Override
	public String toString()
	{
		return getSlot() + "-" + getPosition();
	}

}
