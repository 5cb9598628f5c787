package app.layout;

/**
 * Orders the anchors that cross a lane's cut by the y of their crossing.
 */
class LaneSorter extends SlotComparator
{
    LaneSorter(final SpacedLayout layout)
    {
    }
}
