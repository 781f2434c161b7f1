/*
 * Pairs a signal with an index and builds a dotted key from them.
 */
package unnamed;

import java.io.Serializable;

/**
 * Identifies a signal together with an index within it.
 */
public class SignalRef implements Serializable
{
	private Controller signal = null;

	private Double scale = null;

	private int index = 0;

	public SignalRef(Controller sig, int i)
	{
		signal = sig;
		index = i;
	}

	public String getAddressKey()
	{
		// A named signal's key is label.index; any other signal also carries its position, as
		// address.position.index.
		if (signal instanceof NamedSignal)
		{
			return (signal.getAddress() + "." + index);
		}
		else
		{
			return (signal.getAddress() + "." + signal.getPosition() + "." + index);
		}
	}

	public int getIndex()
	{
		return index;
	}

	public Controller getSignal()
	{
		return signal;
	}
}
