package unnamed;

/**
 * The poll of a post of post_type 2; its questions and answers come with the poll-vote job.
 */
public class PollInfo {
}
