/*
 * Pairs a route node with the score that orders TreeRoute.plan's queue.
 */
package wild.squirrelies;

record PlanEntry(TreeRoute.Node node, double score) {}
