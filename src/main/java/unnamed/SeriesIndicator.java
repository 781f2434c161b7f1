package unnamed;

/**
 * One charted series of a source. The name is the chart model's name, the kind is the series kind
 * (a DeviceModel constant) and the index is the same kind as a number.
 */
public class SeriesIndicator {

	private final String name;
	private final int kind;

	public SeriesIndicator(SignalRef ref) {
		name = ref.getAddressKey();
		kind = ref.getIndex();
	}

	public String getName() {
		return name;
	}

	public int getKind() {
		return kind;
	}

	public Integer getIndex() {
		return Integer.valueOf(kind);
	}
}
