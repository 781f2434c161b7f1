/*
 * Integer setting value in which one reserved number, offValue, means off and is shown as
 * offLabel; both are public non-final statics, so changing them affects every instance.
 */
package unnamed;

public class OptionalIntValue extends SettingValue {

	public static int offValue = 8;
	public static String offLabel = "Off";
	
	private int value = 0;
	
	protected OptionalIntValue() {
		
	}
	
	public OptionalIntValue(int newValue) {
		value = newValue;
	}

	@Override
	public int getIntValue() {
		return value;
	}
	
	@Override
	public void setIntValue(int newValue) {
		value = newValue;
	}

    @Override
    public void setDoubleValue(double value) {
  
    } 

	public String toString() {
		return value == offValue ? offLabel : "" + value;
	}
}
