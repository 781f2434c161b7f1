package unnamed;

/**
 * Slot device addressed with the SL9696 prefix.
 */
public class Slot9696 extends Controller
{
	/**
	 * @param index
	 * @param state
	 */
	public Slot9696(int index, DeviceStatus state)
	{
		// Passes the index and state unchanged to the Controller constructor.
		super(index, state);
	}

	/**
	 * @param status
	 */
	public Slot9696(DeviceStatus status)
	{
		super(status);
	}

	@Override
	public String getAddress()
	{
		// The address is the prefix plus the slot, so slot 3 gives "SL9696.3".
		return "SL9696." + slot;
	}

	@Override
	public String getShortName()
	{
		return "SL9696-" + status.getCode();
	}

	@Override
	public String toString()
	{
		return getSlot() + "-" + getPosition();
	}

}
