package cn.com.pelrara.publicinspect_taiyuan.vote;

/**
 * One answer of a single-choice question with its number of votes, as drawn by SingleVoteWidget.
 */
public class VoteResultItem
{
	private String name;
	private int voteCount;

	public VoteResultItem(String name, int voteCount)
	{
		this.name = name;
		this.voteCount = voteCount;
	}

	public String getName()
	{
		return name;
	}

	public int getVoteCount()
	{
		return voteCount;
	}
}
