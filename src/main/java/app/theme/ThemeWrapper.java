/*
 * Wraps one ThemeData so ThemeCardAdapter pages can read its fields.
 */
package app.theme;

import app.ui.ThemeData;

public class ThemeWrapper 
{
   public ThemeData theme;
   public ThemeWrapper(ThemeData theme) {
	   this.theme=theme;
   }
}
