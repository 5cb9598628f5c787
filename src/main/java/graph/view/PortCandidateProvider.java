package graph.view;

/** Gives the places where edges may meet a node; one part of a realizer Configuration. */
public interface PortCandidateProvider {
}
