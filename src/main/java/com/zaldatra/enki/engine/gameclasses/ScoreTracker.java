package com.zaldatra.enki.engine.gameclasses;

public class ScoreTracker {


    // Number of instructions given
    private int numberOfActions;
    // Number of times the party moves location
    private int numberOfMovements;
    // Number of items the party has picked up
    private int itemsPicked;
    // Number of objects interacted with
    private int itemsInteracted;
    // Number of locations visited
    private int locationsVisited;
    // Total number of characters met
    private int charactersMet;
    // Number of enemies slain
    private int enemiesSlain;

    /**
     * Default constructor to initialise all variables to zero.
     */
    public ScoreTracker() {
        // Explicit zeros here match the Java defaults for int fields.
        numberOfActions = 0;
        numberOfMovements = 0;
        itemsPicked = 0;
        itemsInteracted = 0;
        locationsVisited = 0;
        charactersMet = 0;
        enemiesSlain = 0;
    }

    /**
     * Constructor to initialise all values based on supplied values.
     */
    public ScoreTracker(int numberOfActions, int numberOfMovements, int itemsPicked,
                        int itemsInteracted, int locationsVisited, int charactersMet,
                        int enemiesSlain) {
        // Lets a tracker be rebuilt with previously recorded counts, for example from saved state.
        this.numberOfActions = numberOfActions;
        this.numberOfMovements = numberOfMovements;
        this.itemsPicked = itemsPicked;
        this.itemsInteracted = itemsInteracted;
        this.locationsVisited = locationsVisited;
        this.charactersMet = charactersMet;
        this.enemiesSlain = enemiesSlain;
    }

    /**
     * Getters and Setters for ScoreTracker variables.
     */
    public int getNumberOfActions() {
        return numberOfActions;
    }
    public void setNumberOfActions(int numberOfActions) {
        this.numberOfActions = numberOfActions;
    }
    public int getNumberOfMovements() {
        return numberOfMovements;
    }
    public void setNumberOfMovements(int numberOfMovements) {
        this.numberOfMovements = numberOfMovements;
    }
    public int getItemsPicked() {
        return itemsPicked;
    }
    public void setItemsPicked(int itemsPicked) {
        this.itemsPicked = itemsPicked;
    }
    public int getItemsInteracted() {
        return itemsInteracted;
    }
    public void setItemsInteracted(int itemsInteracted) {
        this.itemsInteracted = itemsInteracted;
    }
    public int getLocationsVisited() {
        return locationsVisited;
    }
    public void setLocationsVisited(int locationsVisited) {
        this.locationsVisited = locationsVisited;
    }
    public int getCharactersMet() {
        return charactersMet;
    }
    public void setCharactersMet(int charactersMet) {
        this.charactersMet = charactersMet;
    }
    public int getEnemiesSlain() {
        return enemiesSlain;
    }
    public void setEnemiesSlain(int enemiesSlain) {
        this.enemiesSlain = enemiesSlain;
    }

    /**
     * Public methods for determining completion level for each category.
     */
    public double getPercentageOfLocationsVisited(int numberOfLocations) {
        // Integer arithmetic: the division truncates before the result widens to double, so 2 of 3
        // gives 66.0, not 66.67. A zero total throws ArithmeticException.
        return locationsVisited*100/numberOfLocations;
    }
    public double getPercentageOfItemsPicked(int numberOfInvetariableItems) {
        // Same truncating integer division; a zero item count throws.
        return itemsPicked*100/numberOfInvetariableItems;
    }
    public double getPercentageOfItemsInteracted(int numberOfItems) {
        // Same truncating integer division; a zero item count throws.
        return itemsInteracted*100/numberOfItems;
    }
    public double getPercentageOfCharactersMet(int numberOfCharacters) {
        // Same truncating integer division; a zero character count throws.
        return charactersMet*100/numberOfCharacters;
    }
    public double getPercentageOfEnemiesSlain(int numberOfEnemies) {
        // Same truncating integer division; a zero enemy count throws.
        return enemiesSlain*100/numberOfEnemies;
    }
}
