package unnamed;

import java.awt.Color;
import java.awt.event.ActionEvent;

/**
 * The trend colour scheme: one colour per series kind, the colours a chart starts with.
 * ColorApplyAction applies the getters in the order process value, set point, RS set point,
 * control heat, control cool; each returns that kind's starting colour (whatever its name says),
 * so applying the scheme restores a file's series to how they were first drawn.
 */
public class ResetColorsAction extends BaseAction {

	public ResetColorsAction() {
		super("Reset Colors");
	}

	/** Process value: green, as TrendChart draws it first. */
	public Color getRedColor() {
		return new Color(0, 204, 0);
	}

	/** Set point: red. */
	public Color getGreenColor() {
		return new Color(255, 0, 0);
	}

	/** RS set point: blue. */
	public Color getBlueColor() {
		return new Color(102, 145, 245);
	}

	/** Control heat: orange. */
	public Color getOrangeColor() {
		return new Color(255, 200, 0);
	}

	/** Control cool: yellow. */
	public Color getYellowColor() {
		return new Color(255, 255, 0);
	}

	/**
	 * The scheme alone has no series to apply to; ColorApplyAction applies it to a file's series.
	 */
	@Override
	public void performAction(ActionEvent e) {
	}
}
