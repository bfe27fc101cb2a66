/*
 * Declares an empty public class with no fields or methods.
 */
package telnerex.web.commonForAllAgents;

public class AgentsController {

}
