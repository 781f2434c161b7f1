package unnamed;

/**
 * Slot device addressed with the SLM1 prefix.
 */
public class SlotM1 extends Controller
{
	/**
	 * @param status
	 */
	public SlotM1(DeviceStatus status)
	{
		super(status);
	}

	@Override
	public String getAddress()
	{
		// The address is the prefix plus the slot, so slot 3 gives "SLM1.3".
		return "SLM1." + slot;
	}

	@Override
	public String getShortName()
	{
		return "SLM1-" + status.getCode();
	}

	@Override
	public String toString()
	{
		return getSlot() + "-" + getPosition();
	}

}
