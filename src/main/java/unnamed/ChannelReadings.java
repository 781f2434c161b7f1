package unnamed;

/**
 * To reflect a channel's data entity and its readings
 * 
 */
public class ChannelReadings
{
	private int channelId = 0;

	private int status = 0;

	private int count = 0;

	/**
	 * The values are stored boxed, and the getters always return them as Double.
	 */
	private Number primaryValue = 0.0;

	private Number secondaryValue = 0.0;

	private Number tertiaryValue = 0.0;

	/**
	 * Creates a new instance for the given channel
	 * 
	 * @param channelId
	 */
	public ChannelReadings(int channelId)
	{
		this.channelId = channelId;
	}

	public int getChannelId()
	{
		return this.channelId;
	}

	/**
	 * @return
	 *         The primary display value
	 */
	public Number getPrimaryValue()
	{
		// The primary value is returned unscaled, unlike the secondary and tertiary display
		// getters.
		return primaryValue.doubleValue();
	}

	/**
	 * Returns exactly the same value as getPrimaryValue.
	 */
	public Number getPrimaryValueAlt()
	{
		return primaryValue.doubleValue();
	}

	public void setPrimaryValue(double primaryValue)
	{
		this.primaryValue = primaryValue;
	}

	/**
	 * @return
	 *         The secondary display value
	 */
	public Number getSecondaryValue()
	{
		return secondaryValue.doubleValue();
	}

	/**
	 * Adjust for the decimal location
	 * 
	 * @return
	 *         The secondary display value
	 */
	public Number getSecondaryDisplay()
	{
		// The stored value is in tenths, so 235.0 is returned as 23.5.
		return secondaryValue.doubleValue() / 10.0;

	}

	/**
	 * @param secondaryValue
	 *            the secondaryValue to set
	 */
	public void setSecondaryValue(double secondaryValue)
	{
		this.secondaryValue = secondaryValue;
	}

	public int getStatus()
	{
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(int status)
	{
		this.status = status;
	}

	/**
	 * @return the count
	 */
	public int getCount()
	{
		return count;
	}

	/**
	 * @param count
	 *            the count to set
	 */
	public void setCount(int count)
	{
		this.count = count;
	}

	/**
	 * @return
	 *         The tertiary display value
	 */
	public Number getTertiaryValue()
	{
		return tertiaryValue.doubleValue();
	}

	/**
	 * Adjust for the decimal location
	 */
	public Number getTertiaryDisplay()
	{
		// The stored value is in tenths, so 235.0 is returned as 23.5.
		return tertiaryValue.doubleValue() / 10.0;
	}

	/**
	 * @param tertiaryValue
	 *            the tertiaryValue to set
	 */
	public void setTertiaryValue(double tertiaryValue)
	{
		this.tertiaryValue = tertiaryValue;
	}

}
