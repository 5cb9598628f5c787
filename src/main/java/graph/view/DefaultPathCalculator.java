package graph.view;

/** The path calculator every context gets unless it is given another. */
public class DefaultPathCalculator implements PathCalculator {
}
