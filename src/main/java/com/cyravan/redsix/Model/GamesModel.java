/*
 * Holds one game entry as six Strings, set all at once by the constructor or one by one through
 * setters after the empty constructor.
 */
package com.cyravan.redsix.Model;

public class GamesModel
{
    private String gameId,gameTitle, coverimage,gameDescription, gameConditions,gameImage;

    /**
     * Parameter order matches the field declarations. coverimage and gameImage are separate
     * values, so passing them in the wrong slots swaps them without any error.
     */
    public GamesModel(String gameId, String gameTitle, String coverimage, String gameDescription, String gameConditions,String gameImage) {
        this.gameId=gameId;
        this.gameTitle=gameTitle;
        this.coverimage=coverimage;
        this.gameDescription=gameDescription;
        this.gameConditions=gameConditions;
        this.gameImage=gameImage;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameTitle() {
        return gameTitle;
    }

    public void setGameTitle(String gameTitle) {
        this.gameTitle = gameTitle;
    }

    public String getCoverimage() {
        return coverimage;
    }

    public void setCoverimage(String coverimage) {
        this.coverimage = coverimage;
    }

    public String getGameDescription() {
        return gameDescription;
    }

    public void setGameDescription(String gameDescription) {
        this.gameDescription = gameDescription;
    }

    /**
     * Conditions are stored as one unparsed String; no splitting or validation happens here.
     */
    public String getGameConditions() {
        return gameConditions;
    }

    public void setGameConditions(String gameConditions) {
        this.gameConditions = gameConditions;
    }

    public String getGameImage() {
        return gameImage;
    }

    public void setGameImage(String gameImage) {
        this.gameImage = gameImage;
    }

    /**
     * Leaves all six fields null until setters run.
     */
    public GamesModel()
    {

    }
}
