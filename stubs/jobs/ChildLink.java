package jobs;

import kotlinx.coroutines.Job;

/** Stand-in for kotlinx.coroutines' ChildHandle: the link from a child job to its parent. */
public interface ChildLink {
    Job getParent();
}
