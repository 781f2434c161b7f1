package unnamed;

/**
 * A signal identified by its label rather than by a slot address.
 */
public class NamedSignal extends Controller
{
	/**
	 * The label that identifies this signal
	 */
	private String label = null;

	/**
	 * @param label
	 * @param status
	 */
	public NamedSignal(String label, DeviceStatus status)
	{
		super(label, status);
		this.label = label;
	}

	@Override
	public String getAddress()
	{
		// The address is the bare label, which SignalRef uses without a position.
		return label;
	}

	@Override
	public String getShortName()
	{
		// Both the short name and toString are the label followed by the status code, as
		// label-code.
		return label + "-" + status.getCode();
	}

	@Override
	public String toString()
	{
		return label + "-" + status.getCode();
	}

}
