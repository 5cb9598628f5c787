package graph.view;

/** The bend handler every context gets unless it is given another. */
public class DefaultBendHandler implements BendHandler {
}
