/*
 * Holds five public strings about a town, set once by the constructor and read directly through
 * the fields, without accessors.
 */
package de.zalneto.tinfoilhat.EditProfile;

public class Town {
    public String town;
    public String land;
    public String bundesland;
    public String ns;
    public String ow;

    public Town(String town, String land, String bundesland, String ns, String ow) {
        this.town = town;
        this.land = land;
        this.bundesland = bundesland;
        this.ns = ns;
        this.ow = ow;
    }
}
