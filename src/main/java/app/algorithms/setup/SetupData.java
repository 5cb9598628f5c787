package app.algorithms.setup;

/**
 * A setup that a module registers: its mode and a value. A new one is a base setup with value 0.
 */
public class SetupData
{
    private SetupMode mode = SetupMode.BASE;
    private int value;

    public SetupMode getMode()
    {
        return mode;
    }

    public void setMode(final SetupMode mode)
    {
        this.mode = mode;
    }

    public int getValue()
    {
        return value;
    }

    public void setValue(final int value)
    {
        this.value = value;
    }
}
