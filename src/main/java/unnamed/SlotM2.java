package unnamed;

/**
 * Slot device addressed with the SLM2 prefix.
 */
public class SlotM2 extends Controller
{
	/**
	 * @param status
	 */
	public SlotM2(DeviceStatus status)
	{
		super(status);
	}

	@Override
	public String getAddress()
	{
		// The address is the prefix plus the slot, so slot 3 gives "SLM2.3".
		return "SLM2." + slot;
	}

	@Override
	public String getShortName()
	{
		return "SLM2-" + status.getCode();
	}

	@Override
	public String toString()
	{
		return getSlot() + "-" + getPosition();
	}

}
