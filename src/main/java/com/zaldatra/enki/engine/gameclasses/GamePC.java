package com.zaldatra.enki.engine.gameclasses;

import android.content.Context;

import com.zaldatra.enki.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

/**
 * Class to represent the Player Character in the game.
 * Contains information about the character's current location, their
 * inventory, any followers and the currently carried light source.
 */

public class GamePC {

  // CLASS VARIABLES

  // Private global variables

  // Player Character's current location
  private int currentLocation;
  // Any light source item that the Player Character is carrying
  private int carriedLightSource;
  // Inventory of items being carried
  private ArrayList<Integer> inventory;
  // Any followers accompanying the party
  private ArrayList<Integer> followers;
  // Skill levels and associated details
  private ArrayList<GameSkill> skillSet;
  // Current weight being carried
  private int carriedWeight;

  // Constructor
  public GamePC() {
      // Only the light source is set here; inventory and followers stay null until first added to,
      // so callers must handle a null list.
      carriedLightSource = 0;
  }

  // Public methods

  /**
   * Getter and Setter for the PC's current location.
   */
  public int getCurrentLocation() {
    return currentLocation;
  }
  public void setCurrentLocation(int currentLocation) {
    this.currentLocation = currentLocation;
  }


  /**
   * Getter and Setter for the current light source being carried.
   */
  public int getCarriedLightSource() {
      return carriedLightSource;
  }
  public void setCarriedLightSource(int carriedLightSource) {
      this.carriedLightSource = carriedLightSource;
  }

  /**
   * Getter and Setter for the Inventory held by the Player Character.
   */
  public ArrayList<Integer> getInventory() {
    return inventory;
  }
  public void setInventory(ArrayList<Integer> inventory) {
    this.inventory = inventory;
  }

  /**
   * Method to display the contents of the current inventory as a formatted string.
   * @param gameItems - list of all game Items
   * @param context - context used to look up the message strings
   * @return String - formatted contents of inventory
   */
  public String getInventoryToString(ArrayList<GameItem> gameItems, android.content.Context context) {
      // Both a null and an empty inventory give the same "no inventory" message.
      String returnValue = "";
      if (inventory == null) {
          returnValue = context.getString(R.string.message_no_inventory);
      } else if (inventory.size() == 0) {
          returnValue = context.getString(R.string.message_no_inventory);
      } else {
          returnValue = context.getString(R.string.message_base_inventory);
          // Each stored value is used directly as an index into gameItems, so every inventory
          // entry must be a valid position in that list or get() throws.
          for (int itemIndex : inventory) {
              returnValue = returnValue.concat(context.getString(R.string.blank_space));
              returnValue = returnValue.concat(gameItems.get(itemIndex).getMainName());
          }
      }
      return returnValue;
  }

  /**
   * Method to add an Item object to the Inventory list.
   * @param objectIndex - index of object
   * @param gameItem - Item object to be added to Inventory
   */
  public void addToInventory(int objectIndex, GameItem gameItem) {
    // The inventory list is created lazily on the first add.
    if (inventory == null) {
      inventory = new ArrayList<Integer>();
    }
    // Duplicates are allowed; adding the same index twice stores it twice.
    inventory.add(objectIndex);
    // Only raises the carried light value, never lowers it; after a removal, updateLightSource
    // must be called to recompute it.
    if (gameItem.getLightSource() > carriedLightSource) {
      carriedLightSource = gameItem.getLightSource();
    }
  }

  /**
   * Method to remove an Object from the Inventory list.
   * @param objectIndex - index of Object in list
   */
  public void removeFromInventory(int objectIndex) {
    if (inventory != null) {
      int counter = 0;

      // Removes only the first matching entry, by position, then breaks at once; continuing the
      // for-each after remove would throw a ConcurrentModificationException.
      for (int i : inventory) {
        if (i == objectIndex) {
          // remove(int) removes by position here, which is why the counter is tracked instead of
          // passing the value.
          inventory.remove(counter);
          break;
        }
        counter++;
      }
    }
  }

  /**
   * Method to recalculate the light source being carried by the Player Character after
   * an Item is removed from the Inventory list.
   */
  public void updateLightSource(ArrayList<GameItem> gameItems) {
    // Resets to zero and rescans the whole inventory, so the result is the highest light value
    // still carried, or 0 when nothing is held.
    carriedLightSource = 0;
    if (inventory != null) {
      for (int itemIndex : inventory) {
          // Same rule as the inventory string: each entry must be a valid index into gameItems.
          if (gameItems.get(itemIndex).getLightSource() > carriedLightSource) {
              carriedLightSource = gameItems.get(itemIndex).getLightSource();
          }
      }
    }
  }

  /**
   * Getter and Setter for the FollowerList containing combationIds for any followers
   * currently in the party.
   */
  public ArrayList<Integer> getFollowers() {
    return followers;
  }
  public void setFollowers(ArrayList<Integer> followers) {
      this.followers = followers;
  }

    /**
     * Method to add a follower to the followers ArrayList.
     * @param followerId - ID of the follower being added to the party
     */
    public void addFollower(Integer followerId) {
        // The followers list is created lazily, like the inventory.
        if (followers == null) {
            followers = new ArrayList<Integer>();
        }
        followers.add(followerId);
    }

    /**
     * Method to remove a follower from the followers ArrayList.
     * @param followerId - ID of the follower being removed from the party
     */
    public void removeFollower(Integer followerId) {
        if (followers != null) {
            // When the last follower leaves, the list is set back to null rather than emptied, so
            // callers must check for null, not only size 0.
            if (followers.size() == 1) {
                // Objects.equals compares Integer values, so two different boxed Integers with the
                // same value still match, and a null ID is handled.
                if (Objects.equals(followers.get(0), followerId)) {
                    followers = null;
                }
            } else {
                // An explicit iterator is used so that remove() is legal during the loop; only the
                // first match is removed.
                for (Iterator<Integer> iterator = followers.iterator(); iterator.hasNext(); ) {
                    Integer follower = iterator.next();
                    if (Objects.equals(follower, followerId)) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }
    }

}
