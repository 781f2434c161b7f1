package unnamed;

/**
 * Placeholder for a signal that has no known slot.
 */
public class SlotUnknown extends Controller
{
	public SlotUnknown()
	{
		// Built with 0 and a null status, so its address and string are fixed text.
		super(0, null);
	}

	@Override
	public String getAddress()
	{
		return "SLUnknown";
	}

	@Override
	public String toString()
	{
		return "SLUnknown";
	}

}
