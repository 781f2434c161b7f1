package unnamed;

import java.awt.Color;
import java.awt.event.ActionEvent;

/**
 * The trend colour scheme: one colour per series kind, the colours a chart starts with.
 * ColorApplyAction applies each getter to its kind's series; each returns that kind's starting
 * colour, so applying the scheme restores a file's series to how they were first drawn.
 */
public class ResetColorsAction extends BaseAction {

	public ResetColorsAction() {
		super("Reset Colors");
	}

	/** Process value: green, as TrendChart draws it first. */
	public Color getProcessValueColor() {
		return new Color(0, 204, 0);
	}

	/** Set point: red. */
	public Color getSetPointColor() {
		return new Color(255, 0, 0);
	}

	/** RS set point: blue. */
	public Color getRsSetPointColor() {
		return new Color(102, 145, 245);
	}

	/** Control heat: orange. */
	public Color getControlHeatColor() {
		return new Color(255, 200, 0);
	}

	/** Control cool: yellow. */
	public Color getControlCoolColor() {
		return new Color(255, 255, 0);
	}

	/**
	 * The scheme alone has no series to apply to; ColorApplyAction applies it to a file's series.
	 */
	@Override
	public void performAction(ActionEvent e) {
	}
}
