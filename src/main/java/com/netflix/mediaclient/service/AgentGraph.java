/*
 * Validates and indexes the dependency graph between service agents. The constructor maps each
 * agent by its name and keeps the separate error-agent list. It also builds a reverse map from
 * each agent's name to the agents that declare it as a dependency, failing on any unknown
 * dependency name. Separate checks reject dependencies on error agents, self-dependencies and
 * cycles. JSONException returns the agents that declare no dependencies, and NetworkError(name)
 * returns the agents that list that name.
 */
package com.netflix.mediaclient.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class AgentGraph {
    /**
     * Keyed by agent name; a later agent with the same name replaces an earlier one.
     */
    private Map<String, Agent> agentsByName = new HashMap();
    /**
     * Reverse edges from an agent's name to the agents depending on it; an agent without
     * dependents has no entry here.
     */
    private Map<String, List<Agent>> dependentsByName = new HashMap();
    /**
     * Empty when the constructor receives null for its second argument.
     */
    private List<Agent> errorAgents = new ArrayList();
    /**
     * Current recursion path of checkCycle; it is cleared after each top-level walk.
     */
    private List<Agent> visitingAgents = new ArrayList();

    /**
     * Throws when agents is null; a null element would fail with NullPointerException when its
     * name is read.
     */
    AgentGraph(Agent[] agents, Agent[] errorAgentsInput) {
        Integer.valueOf(hashCode());
        if (agents == null) {
            throw new IllegalArgumentException("validateDependencies: agents list can not be null!");
        }
        Integer.valueOf(agents.length);
        for (Agent agent : agents) {
            this.agentsByName.put(agent.valueOf(), agent);
        }
        if (errorAgentsInput != null) {
            for (Agent agent2 : errorAgentsInput) {
                this.errorAgents.add(agent2);
            }
        }
        // Runs only after every agent is in agentsByName, so an agent may name a dependency that
        // appears later in the array.
        buildDependencies(agents);
    }

    // Records, for every agent, the agents that depend on it
    private void buildDependencies(Agent[] agents) {
        for (Agent agent : agents) {
            String[] dependencies = agent.NetworkError();
            if (dependencies != null) {
                for (String dependencyName : dependencies) {
                    Agent dependency = this.agentsByName.get(dependencyName);
                    if (dependency == null) {
                        throw new IllegalArgumentException("Service agent " + dependencyName + " is not found!");
                    }
                    // Dependents are filed under the dependency's own name; for example, an agent
                    // listing "msl" is added to the list stored under "msl". If an agent lists the
                    // same name twice, it is added twice.
                    List<Agent> listing = this.dependentsByName.get(dependency.valueOf());
                    if (listing == null) {
                        listing = new ArrayList<>();
                        this.dependentsByName.put(dependency.valueOf(), listing);
                    }
                    listing.add(agent);
                    agent.valueOf();
                    dependency.valueOf();
                }
            }
        }
    }

    /**
     * Rejects any error agent that declares dependencies; an empty array counts as having none.
     */
    final void valueOf() {
        if (this.errorAgents != null) {
            for (Agent agent : this.errorAgents) {
                if (agent.NetworkError() != null && agent.NetworkError().length > 0) {
                    throw new IllegalArgumentException("ServiceProviderImpl:init:: agentsToInitOnError can not have any dependencies!");
                }
            }
        }
    }

    /**
     * For every agent, checks each dependency for a self-reference (compared ignoring case), an
     * unknown name, or a cycle reachable through it. With a→b and b→a, checking a's dependency b
     * walks b, finds a among b's dependencies equal to the origin, and reports a direct circular
     * dependency.
     */
    final void NetworkError() {
        for (Agent agent : this.agentsByName.values()) {
            String agentName = agent.valueOf();
            if (agent.NetworkError() != null && agent.NetworkError().length > 0) {
                for (String dependent : agent.NetworkError()) {
                    if (agentName.equalsIgnoreCase(dependent)) {
                        throw new IllegalArgumentException("Agent can not be dependent on itself!");
                    }
                    Agent dependencyAgent = this.agentsByName.get(dependent);
                    if (dependencyAgent == null) {
                        throw new IllegalArgumentException("Check dependency list for service agent " + agent.valueOf() + ". It declares dependency on " + dependent + " and that service agent is not in service provider map!");
                    }
                    checkCycle(agentName, dependencyAgent);
                    // Starts the walk for the next dependency with an empty path.
                    this.visitingAgents.clear();
                }
            }
        }
    }

    // Walks the dependency chain of the given agent and fails when it leads back to an agent on the current path
    private void checkCycle(String originName, Agent agent) {
        // The agent is marked visited before its dependencies are walked, and unmarked once they are.
        this.visitingAgents.add(agent);
        if (agent.NetworkError() == null) {
            this.visitingAgents.remove(agent);
            return;
        }
        for (String nextDependent : agent.NetworkError()) {
            // Any dependency leading back to the origin, compared ignoring case, is reported as a
            // direct cycle, even when it is found several levels deep.
            if (originName.equalsIgnoreCase(nextDependent)) {
                throw new IllegalArgumentException("Agents " + originName + " and " + agent.valueOf() + " has direct circular dependency! Fix it!");
            }
            Agent dependencyAgent = this.agentsByName.get(nextDependent);
            if (dependencyAgent == null) {
                throw new IllegalArgumentException("Check dependency list for service agent " + agent.valueOf() + ". It declares dependency on " + nextDependent + " and that service agent is not in service provider map!");
            }
            // A dependency already on the current path closes a cycle that does not pass through
            // the origin. For origin a with a→b→c→b, the walk marks b and then c, and fails when c
            // lists b.
            if (this.visitingAgents.contains(dependencyAgent)) {
                throw new IllegalArgumentException("You have circular dependency between " + dependencyAgent.valueOf() + " and " + agent.valueOf());
            }
            // Only the current path is marked, so a shared dependency reached through two branches
            // is walked twice rather than reported as a cycle.
            checkCycle(originName, dependencyAgent);
        }
        this.visitingAgents.remove(agent);
    }

    /**
     * Returns the agents that are not error agents and declare no dependency, in HashMap iteration
     * order; it fails when none qualify.
     */
    public final List<Agent> JSONException() {
        List<Agent> listing = new ArrayList<>();
        for (Agent agent : this.agentsByName.values()) {
            if ((this.errorAgents == null || !this.errorAgents.contains(agent)) && (agent.NetworkError() == null || agent.NetworkError().length <= 0)) {
                listing.add(agent);
            }
        }
        if (listing.size() <= 0) {
            throw new IllegalArgumentException("All service agents had dependencies! Check your configuration!");
        }
        return listing;
    }

    /**
     * Returns a fresh array of the agents that list agentName as a dependency, or an empty array
     * for a null or unknown name.
     */
    final Agent[] NetworkError(String agentName) {
        if (agentName == null) {
            return new BaseAgent[0];
        }
        List<Agent> dependentsList = this.dependentsByName.get(agentName);
        if (dependentsList == null) {
            return new BaseAgent[0];
        }
        return dependentsList.toArray(new Agent[dependentsList.size()]);
    }

    /**
     * Error agents in the order they were given to the constructor.
     */
    final Agent[] values() {
        if (this.errorAgents == null) {
            return new BaseAgent[0];
        }
        return this.errorAgents.toArray(new Agent[this.errorAgents.size()]);
    }

    /**
     * True only when every agent's ServerError() is true; it is also true when no agents are
     * mapped.
     */
    final boolean AuthFailureError() {
        for (Agent agent : this.agentsByName.values()) {
            if (!agent.ServerError()) {
                return false;
            }
        }
        return true;
    }
}
