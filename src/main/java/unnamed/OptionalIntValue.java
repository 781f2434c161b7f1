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
		// Compares with a literal 8 rather than offValue, so changing offValue does not change
		// this display.
		return value == 8 ? offLabel : "" + value;
	}
}
