/*
 * A plain value holder for one cloud save, converted to and from text. toString joins the seven
 * fields with ##GAMEDATA## in a fixed order, and the string constructor splits on that marker and
 * parses the parts back in the same order, so the two must change together.
 */
package com.solmelio.following.util;

import java.io.Serializable;

public class GameData implements Serializable
{
	private Integer coins;
	private Integer lives;
	/**
	 * The lastLive time, in milliseconds since the epoch.
	 */
	private Long timestamp;
	private Integer discoverCorrect;
	private Integer discoverIncorrect;
	private Integer guessCorrect;
	private Integer guessIncorrect;
	
	public GameData(Integer c, Integer l, Long t, Integer dc, Integer di, Integer gc, Integer gi)
	{
		coins = c;
		lives = l;
		timestamp = t;
		discoverCorrect = dc;
		discoverIncorrect = di;
		guessCorrect = gc;
		guessIncorrect = gi;
	}
	
	public GameData(String game)
	{
		// A string without exactly seven parts leaves every field null; a part that is not a
		// number throws NumberFormatException.
		String[] components = game.split("##GAMEDATA##");
		if( components.length == 7 )
		{
			coins     = Integer.valueOf( components[0] );
			lives     = Integer.valueOf( components[1] );
			timestamp = Long.valueOf(    components[2] );
			discoverCorrect = Integer.valueOf( components[3] );
			discoverIncorrect = Integer.valueOf( components[4] );
			guessCorrect = Integer.valueOf( components[5] );
			guessIncorrect = Integer.valueOf( components[6] );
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

	public Integer getDiscoverCorrect()
	{
		return discoverCorrect;
	}

	public Integer getDiscoverIncorrect()
	{
		return discoverIncorrect;
	}
	
	public Integer getGuessCorrect()
	{
		return guessCorrect;
	}
	
	public Integer getGuessIncorrect()
	{
		return guessIncorrect;
	}

	@Override
	public String toString()
	{
		// Coins 120, lives 5, timestamp 1000, then 7, 3, 2 and 1 give
		// 120##GAMEDATA##5##GAMEDATA##1000##GAMEDATA##7##GAMEDATA##3##GAMEDATA##2##GAMEDATA##1.
		// Every field must be non-null here.
		return coins.toString() + "##GAMEDATA##" +
			   lives.toString() + "##GAMEDATA##" +
			   timestamp.toString() + "##GAMEDATA##" +
			   discoverCorrect.toString() + "##GAMEDATA##" +
			   discoverIncorrect.toString() + "##GAMEDATA##" +
			   guessCorrect.toString() + "##GAMEDATA##" +
		       guessIncorrect.toString();
	}
}
