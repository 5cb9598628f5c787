package app.algorithms.setup;

/**
 * The kind of a setup: the base setup of a module, or a standard one added to it.
 */
public enum SetupMode
{
    BASE, STANDARD
}
