package app.options;

/**
 * Keys of the attributes of an {@link OptionItem}.
 */
public final class ItemAttributes
{
    /** The smallest value a numeric item takes (a Number). */
    public static final String MINIMUM = "MINIMUM";
    /** The largest value a numeric item takes (a Number). */
    public static final String MAXIMUM = "MAXIMUM";

    private ItemAttributes()
    {
    }
}
