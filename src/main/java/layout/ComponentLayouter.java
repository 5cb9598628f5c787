package layout;

import app.algorithms.ComponentAlgorithm;
import app.algorithms.LayoutKeys;
import app.geometry.Size;
import app.graph.NodeIntMap;
import app.options.ChoiceItem;
import app.options.ItemAttributes;
import app.options.OptionConstraints;
import app.options.OptionItem;
import app.options.Settings;
import graph.view.Flags;
import app.util.MapFactory;
import graph.view.GraphView;
import graph.view.ViewContext;

/** A layout stage that arranges the components of a graph.
 */
public class ComponentLayouter extends LayoutModule
{
	/** The name of the component layouter. */
	protected static final String COMPONENT_LAYOUTER_NAME = "COMPONENTLAYOUTER";
	
	/** The name of the style option. */
	protected static final String STYLE_KEY = "STYLE";
	/** The possible style value. */
	protected static final String STYLE_NONE_VALUE = "STYLE_NONE";
	/** The possible style value. */
	protected static final String STYLE_ROWS_VALUE = "STYLE_ROWS";
	/** The possible style value. */
	protected static final String STYLE_SINGLE_ROW_VALUE = "STYLE_SINGLE_ROW";
	/** The possible style value. */
	protected static final String STYLE_SINGLE_COLUMN_VALUE = "STYLE_SINGLE_COLUMN";
	/** The possible style value. */
	protected static final String STYLE_PACKED_RECTANGLE_VALUE = "STYLE_PACKED_RECTANGLE";
	/** The possible style value. */
	protected static final String STYLE_PACKED_COMPACT_RECTANGLE_VALUE = "STYLE_PACKED_COMPACT_RECTANGLE";
	/** The possible style value. */
	protected static final String STYLE_PACKED_CIRCLE_VALUE = "STYLE_PACKED_CIRCLE";
	/** The possible style value. */
	protected static final String STYLE_PACKED_COMPACT_CIRCLE_VALUE = "STYLE_PACKED_COMPACT_CIRCLE";
	/** The possible style value. */
	protected static final String STYLE_MULTI_ROWS_VALUE = "STYLE_MULTI_ROWS";
	/** The possible style value. */
	protected static final String STYLE_MULTI_ROWS_COMPACT_VALUE = "STYLE_MULTI_ROWS_COMPACT";
	/** The possible style value. */
	protected static final String STYLE_HEIGHT_CONSTRAINED_VALUE = "STYLE_MULTI_ROWS_HEIGHT_CONSTRAINED";
	/** The possible style value. */
	protected static final String STYLE_HEIGHT_CONSTRAINED_COMPACT_VALUE = "STYLE_MULTI_ROWS_HEIGHT_CONSTRAINED_COMPACT";
	/** The possible style value. */
	protected static final String STYLE_WIDTH_CONSTRAINED_VALUE = "STYLE_MULTI_ROWS_WIDTH_CONSTRAINED";
	/** The possible style value. */
	protected static final String STYLE_WIDTH_CONSTRAINED_COMPACT_VALUE = "STYLE_MULTI_ROWS_WIDTH_CONSTRAINED_COMPACT";
	/** The possible style value. */
	protected static final String STYLE_TYPE_SEPARATED_VALUE = "STYLE_MULTI_ROWS_TYPE_SEPARATED";
	
	/** The name of the no overlap option. */
	protected static final String NO_OVERLAP_KEY = "NO_OVERLAP";
	
	/** The name of the from sketch option. */
	protected static final String FROM_SKETCH_KEY = "FROM_SKETCH";
	
	/** The name of the use screen ratio option. */
	protected static final String USE_SCREEN_RATIO_KEY = "USE_SCREEN_RATIO";
	
	
	/** The name of the aspect ratio option. */
	protected static final String ASPECT_RATIO_KEY = "ASPECT_RATIO";
	
	/** The name of the distance option. */
	protected static final String COMPONENT_SPACING_KEY = "COMPONENT_SPACING";
	
	/** The name of the grid option. */
	protected static final String GRID_ENABLED_KEY = "GRID_ENABLED";
	
	/** The name of the grid spacing option. */
	protected static final String GRID_SPACING_KEY = "GRID_SPACING";

	/** The identifier for the option to allow node types. */	
	protected static final String NODE_TYPES_KEY = "NODE_TYPES";
	/** The value of the node type option. */
	protected static final String NODE_TYPE_NONE_VALUE = "NONE";
	/** The value of the node type option. */
	protected static final String NODE_TYPE_COLOR_VALUE = "DEFINED_BY_COLOR";
	/** The value of the node type option. */
	protected static final String NODE_TYPE_LABEL_VALUE = "DEFINED_BY_LABEL";
	
	/** Creates the component layouter and sets the registered name of it. */
	public ComponentLayouter( )
	{
		super( COMPONENT_LAYOUTER_NAME );
	}
	
	/**
	 * {@inheritDoc}
	 */
	protected Settings createSettings( )
	{
		ChoiceItem s;
		final Settings settings = new Settings( getName( ) );
		final OptionConstraints builder = new OptionConstraints( settings );
			
		final ComponentAlgorithm l = new ComponentAlgorithm( );
		// The enum index becomes the low five bits of the style byte, so this value order must
		// match the algorithm's style codes 0 to 14.
		s = settings.addEnum(
			STYLE_KEY,
			new String[] {
				STYLE_NONE_VALUE,
				STYLE_ROWS_VALUE,
				STYLE_SINGLE_ROW_VALUE,
				STYLE_SINGLE_COLUMN_VALUE,
				STYLE_PACKED_RECTANGLE_VALUE,
				STYLE_PACKED_COMPACT_RECTANGLE_VALUE,
				STYLE_PACKED_CIRCLE_VALUE,
				STYLE_PACKED_COMPACT_CIRCLE_VALUE,
				STYLE_MULTI_ROWS_VALUE,
				STYLE_MULTI_ROWS_COMPACT_VALUE,
				STYLE_HEIGHT_CONSTRAINED_VALUE,
				STYLE_HEIGHT_CONSTRAINED_COMPACT_VALUE,
				STYLE_WIDTH_CONSTRAINED_VALUE,
				STYLE_WIDTH_CONSTRAINED_COMPACT_VALUE,
				STYLE_TYPE_SEPARATED_VALUE, },
			l.getStyle( ) & 0x1f );
		
		// Bit 0x40 holds no overlap and bit 0x20 holds from sketch; applySettings ORs them back
		// onto the index.
		settings.addBool( NO_OVERLAP_KEY, ( l.getStyle( ) & 0x40 ) != 0 );
		settings.addBool( FROM_SKETCH_KEY, ( l.getStyle( ) & 0x20 ) != 0 );
		
		final OptionItem useScreenRatio = settings.addBool( USE_SCREEN_RATIO_KEY, true );
		
		final Size size = l.getPreferredSize( );
		// The preferred size is stored as a ratio; for example a 400 by 300 size gives about 1.33.
		final OptionItem aspectRatio = settings.addDouble( ASPECT_RATIO_KEY, size.width/size.height );
		// The minimum is the smallest positive double, so the ratio stays above zero;
		// applySettings divides 1 by it.
		aspectRatio.setAttribute( ItemAttributes.MINIMUM, Double.MIN_VALUE );
		
		settings.addDoubleRange( COMPONENT_SPACING_KEY, l.getComponentSpacing( ), 0, 400 );
		
		final OptionItem gridEnabled = settings.addBool( GRID_ENABLED_KEY, l.getGridSpacing( ) > 0 );
		// A grid spacing of 0 means no grid. Spacing 20 is offered while the grid is off, so
		// enabling it starts from a usable value.
		final OptionItem gridSpacing = settings.addDouble( GRID_SPACING_KEY, ( l.getGridSpacing( ) > 0 ) ? l.getGridSpacing( ) : 20 );
		
		// Aspect ratio is editable only when the screen ratio is not used; grid spacing only when
		// the grid is on.
		builder.setEnabledOnValueEquals( useScreenRatio, Boolean.FALSE, aspectRatio );
		builder.setEnabledOnValueEquals( gridEnabled, Boolean.TRUE, gridSpacing );
		
		ChoiceItem nodeTypes = settings.addEnum(  NODE_TYPES_KEY, new String[] { NODE_TYPE_NONE_VALUE, NODE_TYPE_COLOR_VALUE, NODE_TYPE_LABEL_VALUE }, 0 );
		// Node types can be chosen only for the rows, single row, single column and type-separated
		// styles.
		builder.setEnabledOnCondition( builder.createValuesCondition( s, new Object[] { STYLE_ROWS_VALUE, STYLE_SINGLE_ROW_VALUE, STYLE_SINGLE_COLUMN_VALUE, STYLE_TYPE_SEPARATED_VALUE } ), nodeTypes );
		
		return ModuleSupport.finishSettings( settings );
	}
	
	protected void applyLayout( )
	{
		final ComponentAlgorithm l = new ComponentAlgorithm( );
		final Settings settings = getSettings( );
		applySettings( l, settings );
		// Node types are registered before the run and restored in finally, so the previous
		// provider returns even when layout throws.
		markNodeTypes( getGraph( ), settings );
		try
		{
			runLayouter( l );
		}
		finally
		{
			clearNodeTypes( getGraph( ), settings );
		}
	}
	
	/** Applies the settings to the given component layouter.
	  * @param l	the component layouter that should be modified  
	  * @param settings	the settings 
	  */
	 protected void applySettings( final ComponentAlgorithm l, final Settings settings )
	 {
		 l.setActive( true );
		 
		 // The enum index forms the low bits; the flag bits are ORed on below.
		 byte s = ( byte )settings.getEnumIndex( STYLE_KEY );
		 
		 if( settings.getBool( NO_OVERLAP_KEY ) )
		 {
			 s |= 0x40;
		 }
		 if( settings.getBool( FROM_SKETCH_KEY ) )
		 {
			 s |= 0x20;
		 }
		 l.setStyle( s );
		 
		 final ViewContext vc = getView( );
		 if( settings.getBool( USE_SCREEN_RATIO_KEY ) && vc != null )
		 {
			 // Absolute values clamped to at least 1 keep the preferred size positive for an empty
			 // or mirrored view.
			 double w = Math.max( 1, Math.abs( vc.getWidth( ) ) );
			 double h = Math.max( 1, Math.abs( vc.getHeight( ) ) );
			 
			 if( !Flags.enabled )
			 {
				 l.setPreferredSize( w, h );
				 l.setComponentSpacing( settings.getDouble( COMPONENT_SPACING_KEY ) );
				 l.setGridSpacing( settings.getBool( GRID_ENABLED_KEY ) ? settings.getDouble( GRID_SPACING_KEY ) : 0 );
				 return;
			 }
		 }
		 
		 // A ratio r gives a 400 * r by 400 / r size with a constant area of 160000; for example r
		 // = 2 gives 800 by 200.
		 double w = settings.getDouble( ASPECT_RATIO_KEY );
		 double h = 1 / w;
		 w *= 400;
		 h *= 400;
		 
		 l.setPreferredSize( w, h );
		 l.setComponentSpacing( settings.getDouble( COMPONENT_SPACING_KEY ) );
		 l.setGridSpacing( settings.getBool( GRID_ENABLED_KEY ) ? settings.getDouble( GRID_SPACING_KEY ) : 0 );
	 }
	 
	 
	 /** Registers a node type map on the graph unless node types are disabled. */
	 protected void markNodeTypes( final GraphView graph, final Settings settings )
	 {
		 // The existing provider is backed up before being replaced. clearNodeTypes restores it
		 // under the same condition.
		 final Object v = settings.getString( NODE_TYPES_KEY );
		 if( !NODE_TYPE_NONE_VALUE.equals( v ) )
		 {
			 backupDataProvider( graph, LayoutKeys.NODE_TYPE );
				
			 final NodeIntMap nodeTypeMap = MapFactory.createNodeMap( );
			 graph.addDataProvider( LayoutKeys.NODE_TYPE, nodeTypeMap );
			 // True assigns types by color; otherwise they are assigned by label.
			 ModuleSupport.assignNodeTypes( graph, nodeTypeMap, NODE_TYPE_COLOR_VALUE.equals( v ) );
		 }
	 }

	 /** Restores the previous node type data provider unless node types are disabled. */
	 protected void clearNodeTypes( final GraphView graph, final Settings settings )
	 {
		 // Must use the same condition as markNodeTypes so that each backup is restored exactly
		 // once.
		 final Object v = settings.getString( NODE_TYPES_KEY );
		 if( !NODE_TYPE_NONE_VALUE.equals( v ) )
		 {
			 restoreDataProvider( graph, LayoutKeys.NODE_TYPE );
		 }
	 }
}
