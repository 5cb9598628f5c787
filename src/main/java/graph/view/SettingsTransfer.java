package graph.view;

/**
 * Carries settings from a source to a target.
 */
interface SettingsTransfer {
  /** Turns the target's settings off. */
  void resetFlags();

  /** Copies the source's settings into the target. */
  void copyFrom();
}
