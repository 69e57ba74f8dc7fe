package com.pelmebex.sanguo.model.crossServerTeam;

/**
 * A cross-server team as a chat message shows it: its name.
 */
public class FormTeamMemberModelData
{
	private String teamName;

	public String getTeamName()
	{
		return teamName;
	}
}
