/*
 * Holds only string constants, and each value is its group's lowercase prefix, then ".item.", then
 * the number from the constant's name; for example, BASIC_ITEM_3 is "basic.item.3".
 */
package unnamed;

/**
 * Keys of the per-model item rows of ProfileCompatibility.
 */
public class ItemKeys
{
	/**
	 * Ten basic keys, numbered 1 to 10 without gaps.
	 */
	public static final String BASIC_ITEM_1 = "basic.item.1";
	public static final String BASIC_ITEM_2 = "basic.item.2";
	public static final String BASIC_ITEM_3 = "basic.item.3";
	public static final String BASIC_ITEM_4 = "basic.item.4";
	public static final String BASIC_ITEM_5 = "basic.item.5";
	public static final String BASIC_ITEM_6 = "basic.item.6";
	public static final String BASIC_ITEM_7 = "basic.item.7";
	public static final String BASIC_ITEM_8 = "basic.item.8";
	public static final String BASIC_ITEM_9 = "basic.item.9";
	public static final String BASIC_ITEM_10 = "basic.item.10";

	/**
	 * Three primary keys, numbered 1 to 3.
	 */
	public static final String PRIMARY_ITEM_1 = "primary.item.1";
	public static final String PRIMARY_ITEM_2 = "primary.item.2";
	public static final String PRIMARY_ITEM_3 = "primary.item.3";

	/**
	 * Five extended keys, numbered 1 to 5; since the groups differ in prefix, equal numbers in
	 * different groups still give distinct keys.
	 */
	public static final String EXTENDED_ITEM_1 = "extended.item.1";
	public static final String EXTENDED_ITEM_2 = "extended.item.2";
	public static final String EXTENDED_ITEM_3 = "extended.item.3";
	public static final String EXTENDED_ITEM_4 = "extended.item.4";
	public static final String EXTENDED_ITEM_5 = "extended.item.5";
}
