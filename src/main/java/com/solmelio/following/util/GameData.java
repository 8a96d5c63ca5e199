package com.solmelio.following.util;

import java.io.Serializable;

public class GameData implements Serializable
{
	private Integer coins;
	private Integer lives;
	private Long timestamp;
	private Integer level;
	private Integer hints;
	private Integer powerUps;
	private Integer streak;
	
	public GameData(Integer c, Integer l, Long t, Integer lv, Integer h, Integer pu, Integer s)
	{
		coins = c;
		lives = l;
		timestamp = t;
		level = lv;
		hints = h;
		powerUps = pu;
		streak = s;
	}
	
	public GameData(String game)
	{
		String[] components = game.split("##GAMEDATA##");
		if( components.length == 7 )
		{
			coins     = Integer.valueOf( components[0] );
			lives     = Integer.valueOf( components[1] );
			timestamp = Long.valueOf(    components[2] );
			level     = Integer.valueOf( components[3] );
			hints     = Integer.valueOf( components[4] );
			powerUps  = Integer.valueOf( components[5] );
			streak    = Integer.valueOf( components[6] );
		}
	}
	
	public Integer getCoins()
	{
		return coins;
	}
	
	public Integer getLives()
	{
		return lives;
	}

	public Long getTimestamp()
	{
		return timestamp;
	}

	public Integer getLevel()
	{
		return level;
	}

	public Integer getHints()
	{
		return hints;
	}
	
	public Integer getPowerUps()
	{
		return powerUps;
	}
	
	public Integer getStreak()
	{
		return streak;
	}

	@Override
	public String toString()
	{
		return coins.toString() + "##GAMEDATA##" +
			   lives.toString() + "##GAMEDATA##" +
			   timestamp.toString() + "##GAMEDATA##" +
			   level.toString() + "##GAMEDATA##" +
			   hints.toString() + "##GAMEDATA##" +
			   powerUps.toString() + "##GAMEDATA##" +
		       streak.toString();
	}
}
