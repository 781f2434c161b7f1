package unnamed;

/**
 * Base setting value whose accessors do nothing and read zero until overridden.
 */
public class SettingValue {
    public void setIntValue(int value) {
    	
    }
    
    public void setDoubleValue(double value) {
    	
    }
    
    public int getIntValue() {
    	return 0;
    }
}
