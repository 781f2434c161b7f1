package unnamed;

import java.util.List;

/**
 * A controller as the charts, tabs and scan see it. The five series kinds are also the indexes of
 * a device's chart models and the last part of each series name.
 */
public interface DeviceModel
{
	public static final int PROCESS_VALUE = 0;

	public static final int SET_POINT = 1;

	public static final int RS_SET_POINT = 2;

	public static final int CONTROL_HEAT = 3;

	public static final int CONTROL_COOL = 4;

	/**
	 * @return the unit (node) number the device answers to
	 */
	public int getId();

	public String getAddress();

	public String getModelName();

	/**
	 * Series names are getPrefix() + "." + getName() + "." + kind.
	 */
	public String getName();

	public String getPrefix();

	/**
	 * @return the chart model name of the given series kind
	 */
	public String seriesName(int kind);

	/**
	 * @return one SignalRef per series kind, never null
	 */
	public List getSignalRefs();

	/**
	 * @return true while the last poll of the device was answered
	 */
	public boolean isActive();

	public DeviceStatus getStatus();

	/**
	 * @return the last readings: process value, RS set point and set point as Number, control
	 *         heat and cool as double
	 */
	public DeviceStatus getReadings();
}
