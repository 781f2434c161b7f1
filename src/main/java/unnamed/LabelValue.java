/*
 * Fixed text for a table cell; its string form is that text.
 */
package unnamed;

public class LabelValue {

	private String text = "";
	
	protected LabelValue(String aText) {
		text = aText;
	}

	public String toString() {
		return text;
	}
}
